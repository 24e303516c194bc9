// Stand-in for the pull-to-refresh library's OnRefreshListener (not served by any registry).
package uk.co.senab.actionbarpulltorefresh.library.listeners;

import android.view.View;

public interface OnRefreshListener {
    void onRefreshStarted(View view);
}
