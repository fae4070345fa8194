/*
 * Checks for a network off the UI thread, then on the UI thread either opens the URL with an
 * ACTION_VIEW intent or shows a short toast. Only urls[0] is used; further arguments are ignored.
 */
package com.velrenix.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import com.velrenix.hijabfashion.activity.EditorActivity;

/** Opens the URL in a viewer when there is a network, else says there is none. */
public class OpenUrlTask extends AsyncTask<String, Void, String> {
    private final Context context;

    public OpenUrlTask(Context context) {
        this.context = context;
    }

    @Override
    protected String doInBackground(String... urls) {
        // A null result is how onPostExecute learns there is no connection.
        return EditorActivity.hasNetworkConnection(context) ? urls[0] : null;
    }

    @Override
    protected void onPostExecute(String url) {
        if (url == null)
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        else
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
