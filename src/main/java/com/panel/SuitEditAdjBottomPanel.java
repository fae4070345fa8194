/*
 * A two-row button panel for SuitEditorAdjActivity that identifies each button by its index in
 * NAMES, stored as the view tag. The first six names fill the visible main row and the rest fill
 * the tools row, which is added first so it sits above and starts hidden. The context must be a
 * SuitEditorAdjActivity, because onClick casts it.
 */
package com.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.beldarex.SquareCropActivity;
import com.beldarex.SuitEditorAdjActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.gallery.activity.GalleryFragmentFactory;
import com.imageeraser.ImageEraseActivity;

/** The adjust screen's buttons; Tools opens a second row of tools above them. */
public class SuitEditAdjBottomPanel extends LinearLayout implements View.OnClickListener {
    /**
     * Each position matches a switch case in onClick, so reordering or inserting a name shifts
     * every later action.
     */
    private static final String[] NAMES = {"Background", "Tools", "Filter", "Stickers", "Decor", "Camera",
            "Eraser", "Crop", "Feature cut"};
    private final LinearLayout tools = new LinearLayout(getContext());

    public SuitEditAdjBottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tools.setVisibility(GONE);
        addView(tools);
        LinearLayout main = new LinearLayout(context);
        addView(main);
        for (int i = 0; i < NAMES.length; i++) {
            Button button = new Button(context);
            button.setText(NAMES[i]);
            button.setTextSize(10);
            button.setAllCaps(false);
            button.setPadding(0, 0, 0, 0);
            button.setTag(i);
            button.setOnClickListener(this);
            (i < 6 ? main : tools).addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void onClick(View view) {
        SuitEditorAdjActivity activity = (SuitEditorAdjActivity) getContext();
        switch ((Integer) view.getTag()) {
            case 0:
                // The Background button calls showTextPanel with the BACKGROUND item.
                activity.showTextPanel(GalleryFragmentFactory.GalleryItem.BACKGROUND);
                break;
            case 1:
                // Unlike the editor's panel, Tools here toggles the row both open and closed.
                tools.setVisibility(tools.getVisibility() == VISIBLE ? GONE : VISIBLE);
                break;
            case 2:
                activity.onPanelAction("formationfilter");
                break;
            case 3:
                activity.showStickerFragment();
                break;
            case 4:
                activity.showDecorFragment();
                break;
            case 5:
                activity.openCamera(activity.getStickerView());
                break;
            case 6:
                activity.launchTool(ImageEraseActivity.class);
                break;
            case 7:
                activity.launchTool(SquareCropActivity.class);
                break;
            // Every index past 7, which in NAMES is only 8, opens the feature cut.
            default:
                activity.launchTool(FeatureCutActivity.class);
        }
    }

    /** Closes the Tools row; false when it was closed already. */
    public boolean handleBackPressed() {
        // Returns false when the row is already hidden, so the activity handles back itself.
        if (tools.getVisibility() != VISIBLE)
            return false;
        tools.setVisibility(GONE);
        return true;
    }
}
