/*
 * Builds a grid of every picture in an assets folder, decoding all of them up front into one list
 * that the adapter and the tap handler share by position. Subclasses set folder before the view is
 * created and can override onItemTapped to change what a tap does. The host must be a BaseActivity
 * whose sticker view has been set.
 */
package com.stickers;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.velrenix.hijabfashion.activity.BaseActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** A grid of the pictures in assets/{@link #folder}; a tap adds one to the activity's StickerView. */
public class StickerFragment extends Fragment {
    /** Called when a rewarded video grants its reward. */
    public interface StickerCallback {
        void onRewarded();
    }

    /**
     * Package-private so that subclasses in this package can point the grid at another asset
     * folder.
     */
    String folder = "stickers";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<Bitmap> items = new ArrayList<>();
        AssetManager assets = getActivity().getAssets();
        try {
            for (String name : assets.list(folder)) {
                try (InputStream in = assets.open(folder + "/" + name)) {
                    items.add(BitmapFactory.decodeStream(in));
                }
            }
        } catch (IOException e) {
            // An unreadable folder leaves the grid with what was read.
        }
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(4);
        // Black at alpha 0xCC, about 80% opaque.
        grid.setBackgroundColor(0xCC000000);
        // Resource id 0 is never inflated, because getView builds each ImageView itself and
        // creates a new one on every call.
        grid.setAdapter(new ArrayAdapter<Bitmap>(getActivity(), 0, items) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                ImageView image = new ImageView(getContext());
                image.setImageBitmap(getItem(position));
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTapped((BaseActivity) getActivity(), items.get(position));
            }
        });
        return grid;
    }

    void onItemTapped(BaseActivity activity, Bitmap bitmap) {
        activity.getStickerView().addSticker(bitmap);
    }
}
