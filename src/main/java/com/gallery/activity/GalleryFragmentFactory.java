/*
 * Builds a fragment that shows the asset files of the suits or backgrounds folder in a four-column
 * grid. The GalleryItem is carried in the fragment's arguments; onCreateView reads it, lists the
 * folder and decodes each thumbnail from its asset when the cell is shown. A tap copies the asset
 * into the cache directory once and passes that File to the host activity, which must be a
 * BaseActivity because of the cast.
 */
package com.gallery.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velrenix.hijabfashion.R;
import com.velrenix.hijabfashion.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Grids of the suits or backgrounds under assets; a tap hands the picked file to the activity. */
public class GalleryFragmentFactory {
    public enum GalleryItem {SUIT, BACKGROUND}

    public static Fragment newInstance(GalleryItem item) {
        Fragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable argument so the platform can restore it when it recreates the
        // fragment.
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    public static class GalleryFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            final GalleryItem item = (GalleryItem) getArguments().getSerializable("item");
            // Any value other than SUIT, including BACKGROUND, reads the backgrounds folder.
            final String folder = item == GalleryItem.SUIT ? "suits" : "backgrounds";
            final String[] names;
            try {
                names = getActivity().getAssets().list(folder);
            } catch (IOException e) {
                // If the folder cannot be listed, fragment creation stops with an unchecked
                // exception.
                throw new RuntimeException(e);
            }
            GridView grid = new GridView(getActivity());
            grid.setNumColumns(4);
            grid.setBackgroundColor(0xffffffff);
            grid.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.suit_fragment_row, names) {
                @Override
                public View getView(int position, View view, ViewGroup parent) {
                    // A recycled cell is reused when the grid offers one, and suit_fragment_row is
                    // inflated only for new cells.
                    if (view == null)
                        view = LayoutInflater.from(getContext()).inflate(R.layout.suit_fragment_row, parent, false);
                    try {
                        InputStream in = getContext().getAssets().open(folder + "/" + names[position]);
                        ((ImageView) view.findViewById(R.id.imageview_suit_frag_row)).setImageDrawable(Drawable.createFromStream(in, null));
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return view;
                }
            });
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The cache name joins the folder and the file name, for example suits_a.png,
                    // so a suit and a background with the same name do not collide.
                    File file = new File(getActivity().getCacheDir(), folder + "_" + names[position]);
                    try {
                        // A file copied on an earlier tap is reused without copying it again.
                        if (!file.exists())
                            copy(getActivity().getAssets().open(folder + "/" + names[position]), file);
                        ((BaseActivity) getActivity()).onGalleryFileSelected(item, file);
                    } catch (IOException e) {
                        file.delete(); // a partial copy: the next tap copies again
                    }
                }
            });
            return grid;
        }
    }

    private static void copy(InputStream in, File file) throws IOException {
        OutputStream out = new FileOutputStream(file);
        byte[] buffer = new byte[8192];
        // read returns -1 at end of stream, which ends the loop; a read of zero bytes also ends
        // it.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        out.close();
        in.close();
    }
}
