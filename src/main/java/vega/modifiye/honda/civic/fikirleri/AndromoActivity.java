/*
 * Frames the app's screens: subclasses supply the layout, a toolbar switch, an Up switch and the
 * class names Up may lead to. onCreate installs the layout through the subclass's setContentView()
 * and shows the Up arrow. Selecting Up starts the first such class that loads, with
 * FLAG_ACTIVITY_CLEAR_TOP, and finishes this screen.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * The base of the app's screens: sets the content view, titles the action bar and takes Up to the
 * first parent class that exists.
 */
public abstract class AndromoActivity extends AppCompatActivity
{
    /**
     * Tells whether Up is offered: only when the app's style setting names the given style.
     */
    public static class NavigationHelper
    {
        /**
         * Equality with the app_style string resource decides the answer, so style must not be
         * null.
         */
        public boolean isParentReachable(Context context, String style)
        {
            return style.equals(context.getString(R.string.app_style));
        }
    }

    protected abstract String getActivityTitleForAnalytics();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    protected abstract void setContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView();
        ActionBar actionBar = getSupportActionBar();
        // The bar is null under a theme without one, so the arrow is set only when a bar exists
        // and the toolbar is enabled.
        if (isToolbarEnabled() && (actionBar != null))
        {
            actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    /**
     * Does nothing without a bar, under the same guard as onCreate.
     */
    protected void setToolbarTitle(int titleId)
    {
        ActionBar actionBar = getSupportActionBar();
        if (isToolbarEnabled() && (actionBar != null))
        {
            actionBar.setTitle(titleId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        if (item.getItemId() == android.R.id.home)
        {
            // Names are tried in order, and a class that cannot be loaded is skipped; if none
            // loads, the default handling runs.
            for (String className : getParentClassNamesArray())
            {
                try
                {
                    Intent intent = new Intent(this, Class.forName(className));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                    return true;
                }
                catch (ClassNotFoundException e)
                {
                    ;
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
