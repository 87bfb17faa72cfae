/*
 * Builds one object graph from an IEVModule bound to the application when it starts, and returns
 * it to injecting classes.
 */
package pl.melvono.aplikacje.iev.app;

import android.app.Application;

import dagger.ObjectGraph;

public class IEVApplication extends Application {

	private ObjectGraph mObjectGraph;
	@Override
	public void onCreate() {
		super.onCreate();
		
		mObjectGraph = ObjectGraph.create(new IEVModule(this));
	}
	
	public ObjectGraph objectGraph() {
		return mObjectGraph;
	}
}
