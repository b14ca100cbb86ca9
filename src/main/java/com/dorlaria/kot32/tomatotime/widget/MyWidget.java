package com.dorlaria.kot32.tomatotime.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.kot32.ksimplelibrary.data.preference.AppSession;
import com.dorlaria.kot32.tomatotime.R;
import com.dorlaria.kot32.tomatotime.activity.CountDownActivity;
import com.dorlaria.kot32.tomatotime.activity.MainActivity;
import com.dorlaria.kot32.tomatotime.manager.ToDoTaskManager;

public class MyWidget extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		updateWidget(context, appWidgetIds);
	}

	private void updateWidget(Context context, int[] appWidgetIds) {
		// Updating by ComponentName applies the same views to all instances, not just the ids
		// passed in.
		ComponentName cn = new ComponentName(context, MyWidget.class);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

		Intent adapterIntent = new Intent(context, MyWidgetService.class);
		// Only the first id is passed to the service, so an empty appWidgetIds array throws here.
		adapterIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetIds[0]);
		views.setRemoteAdapter(R.id.list_todo, adapterIntent);
		views.setEmptyView(R.id.list_todo, android.R.id.empty);

		Intent intent;
		boolean isSystemKilled = false;

		// If reading the preference fails, AppSession is initialised with the application context
		// and the read is retried once. A second failure propagates.
		try {
			isSystemKilled = (boolean) AppSession.getPreference("isSystemKilled", false);
		}catch (Exception e){
			AppSession.init(context.getApplicationContext());
			isSystemKilled = (boolean) AppSession.getPreference("isSystemKilled", false);
		}

		// A running task opens CountDownActivity. With no running task, isSystemKilled true also
		// opens CountDownActivity, and otherwise MainActivity opens.
		if (!ToDoTaskManager.getInstance().running) {
			intent = new Intent(context, MainActivity.class);

			if(isSystemKilled)
				intent = new Intent(context, CountDownActivity.class);

		} else {
			intent = new Intent(context, CountDownActivity.class);
		}
		// FLAG_MUTABLE lets the fill-in intents of list items be merged into this template.
		// FLAG_UPDATE_CURRENT makes the existing pending intent with request code 0 take the new
		// target.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		views.setPendingIntentTemplate(R.id.list_todo, pendingIntent);

		//Push the updated views to every instance of this widget
		AppWidgetManager.getInstance(context).updateAppWidget(cn, views);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The superclass handles the standard widget actions first, so onUpdate still runs for
		// update broadcasts.
		super.onReceive(context, intent);
		if (intent.getAction().equals("refresh")) {
			AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
			int[] ids = widgetManager.getAppWidgetIds(new ComponentName(context, MyWidget.class));
			// This makes the remote adapter's factory reload its data for every instance.
			widgetManager.notifyAppWidgetViewDataChanged(ids, R.id.list_todo);
		}
	}
}
