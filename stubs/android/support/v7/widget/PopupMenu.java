// Stand-in for the support library's PopupMenu: the platform's PopupMenu under the support name.
package android.support.v7.widget;

import android.content.Context;
import android.view.View;

/**
 * Extends the platform PopupMenu, where the support library's PopupMenu is a separate class.
 */
public class PopupMenu extends android.widget.PopupMenu {
    public PopupMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public interface OnMenuItemClickListener extends android.widget.PopupMenu.OnMenuItemClickListener {
    }
}
