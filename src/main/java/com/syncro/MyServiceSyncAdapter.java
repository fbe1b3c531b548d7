package com.syncro;

import zallevex.com.mymovinglist.utils.UpdateService;

import android.content.Context;
import android.content.Intent;

// No sync account exists: the only periodic work is re-arming the reminder alarms from the database.
public class MyServiceSyncAdapter {

    public static void initializeSyncAdapter(Context context) {
        context.startService(new Intent(context, UpdateService.class));
    }
}
