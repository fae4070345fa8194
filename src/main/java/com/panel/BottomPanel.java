/*
 * A vertical panel of two button rows that sends each tap to the host EditorActivity according to
 * the button's label. The hidden tool row is added first, so when shown it sits above the main
 * row; Tools shows it and handleBackPressed hides it. The context must be an EditorActivity,
 * because onClick casts it.
 */
package com.panel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.cutpaste.activity.FreeHandCropActivity;
import com.facecrop.activity.FaceCropActivity;
import com.featurecrop.activity.FeatureCutActivity;
import com.gallery.activity.GalleryFragmentFactory.GalleryItem;
import com.velrenix.hijabfashion.activity.EditorActivity;
import com.view.SuitView;

/** The editor's buttons; Tools opens a second row of the photo tools above them. */
public class BottomPanel extends LinearLayout implements View.OnClickListener {
    private final LinearLayout toolRow;

    public BottomPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        toolRow = addRow("Free crop", "Face crop", "Feature cut", "Eraser");
        toolRow.setVisibility(GONE);
        addRow("Suits", "Backgrounds", "Tools", "Filter", "Stickers", "Text");
    }

    /**
     * Each button gets an equal share of the row through a zero width with weight 1, and every
     * button uses this panel as its listener.
     */
    private LinearLayout addRow(String... names) {
        LinearLayout row = new LinearLayout(getContext());
        for (String name : names) {
            Button button = new Button(getContext());
            button.setText(name);
            button.setTextSize(10);
            button.setAllCaps(false);
            button.setPadding(0, 0, 0, 0);
            button.setOnClickListener(this);
            row.addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(row);
        return row;
    }

    /** The panel needs no view of its own: its actions go through the activity, which has it. */
    public void setSuitView(SuitView suitView) {
    }

    @Override
    public void onClick(View v) {
        EditorActivity activity = (EditorActivity) getContext();
        // Dispatch is by the shown text, so renaming a label in addRow needs the same change here.
        switch (((Button) v).getText().toString()) {
            case "Suits":
                activity.showGalleryFragment(GalleryItem.SUIT);
                break;
            case "Backgrounds":
                activity.showGalleryFragment(GalleryItem.BACKGROUND);
                break;
            case "Tools":
                // Tools only opens the row; closing it is done in handleBackPressed.
                toolRow.setVisibility(VISIBLE);
                break;
            case "Filter":
                // Filter goes through onPanelAction, which passes the action name to the
                // activity's onActionSelected.
                activity.onPanelAction("formationfilter");
                break;
            case "Stickers":
                activity.showStickerPanel();
                break;
            case "Text":
                activity.showTextStickers();
                break;
            case "Free crop":
                activity.openCropActivity(FreeHandCropActivity.class);
                break;
            case "Face crop":
                activity.openCropActivity(FaceCropActivity.class);
                break;
            case "Feature cut":
                activity.openCropActivity(FeatureCutActivity.class);
                break;
            // Every label not matched above, which with the current rows is only Eraser, opens the
            // eraser.
            default:
                activity.openEraser();
        }
    }

    /** Closes the tools row if it is open; false when there was nothing to close. */
    public boolean handleBackPressed() {
        // Lets the activity's back handling close the row first; GONE and INVISIBLE both count as
        // closed.
        if (toolRow.getVisibility() != VISIBLE)
            return false;
        toolRow.setVisibility(GONE);
        return true;
    }
}
