// Stands in for the data transport runtime's job service.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;
import android.os.Looper;

import app.dispatch.TaskRunner;

/** Finishes each started job on the main looper. */
public class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        // Posts the app's TaskRunner, where the real service starts the runtime's uploader.
        new Handler(Looper.getMainLooper()).post(new TaskRunner(7, this, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
