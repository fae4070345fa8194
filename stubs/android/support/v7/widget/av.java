// Stand-in for the support library's PopupMenu (shrunk names), over the platform's PopupMenu.
package android.support.v7.widget;

import android.content.Context;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

public class av {
    private final PopupMenu popup;

    public av(Context context, View anchor) {
        popup = new PopupMenu(context, anchor);
    }

    public MenuInflater b() {
        return popup.getMenuInflater();
    }

    public Menu a() {
        return popup.getMenu();
    }

    public void a(final b listener) {
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return listener.a(item);
            }
        });
    }

    public void c() {
        popup.show();
    }

    public interface b {
        boolean a(MenuItem item);
    }
}
