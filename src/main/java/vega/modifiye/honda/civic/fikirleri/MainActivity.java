/*
 * Shows the galleries' titles in a plain ListView set as the whole content view, and starts the
 * gallery activity at the tapped position.
 */
package vega.modifiye.honda.civic.fikirleri;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: lists the galleries by title and opens the one tapped.
 */
public class MainActivity extends AppCompatActivity implements AdapterView.OnItemClickListener
{
    /**
     * GALLERIES and TITLES are parallel arrays: index i of one must match index i of the other,
     * because the list shows TITLES and a tap opens GALLERIES.
     */
    private static final Class<?>[] GALLERIES = { Gallery101593.class, Gallery101594.class, Gallery101595.class,
        Gallery101596.class, Gallery101597.class };
    private static final int[] TITLES = { R.string.Gallery101593_activity_title, R.string.Gallery101594_activity_title,
        R.string.Gallery101595_activity_title, R.string.Gallery101596_activity_title, R.string.Gallery101597_activity_title };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++)
        {
            titles[i] = getString(TITLES[i]);
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(this);
        setContentView(list);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The list position indexes GALLERIES directly, so tapping the fourth row, position 3,
        // opens Gallery101596.
        startActivity(new Intent(this, GALLERIES[position]));
    }
}
