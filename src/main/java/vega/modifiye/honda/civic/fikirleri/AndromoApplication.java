package vega.modifiye.honda.civic.fikirleri;

import android.app.Application;

/**
 * The application, which keeps its instance for the classes that have no context of their own.
 */
public class AndromoApplication extends Application
{
    private static AndromoApplication instance;

    public static AndromoApplication getInstance()
    {
        return instance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
    }
}
