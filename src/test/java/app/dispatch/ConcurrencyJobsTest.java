package app.dispatch;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;

import components.TaskCollection;

import concurrent.CallbackFuture;
import concurrent.SemaphoreRunnable;

import fcm.DefaultDataTransport;
import fcm.TaskResultSupplier;

import inject.TaskSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import strictmode.PolicyViolation;

@RunWith(RobolectricTestRunner.class)
public class ConcurrencyJobsTest {
    private final List<Object> log = new ArrayList<>();
    private final List<Runnable> handed = new ArrayList<>();

    @Test
    public void queueRunsTheNextActionOnlyAfterTheFirstEndsEvenByThrowing() {
        TaskQueue queue = new TaskQueue(handed::add);
        queue.execute(() -> {
            log.add("first");
            throw new IllegalStateException();
        });
        queue.execute(() -> log.add("second"));
        assertEquals(1, handed.size());
        assertThrows(IllegalStateException.class, () -> handed.remove(0).run());
        handed.remove(0).run();
        assertEquals(List.of("first", "second"), log);
    }

    @Test
    public void violationIsLoggedAndThrown() {
        PolicyViolation violation = new PolicyViolation("read on main");
        assertSame(violation, assertThrows(PolicyViolation.class, () -> new TaskRunner(1, "MainView", violation).run()));
        assertSame(violation, ShadowLog.getLogsForTag("FragmentStrictMode").get(0).throwable);
    }

    @Test
    public void profileMarkerIsWrittenFiveToSixSecondsLater() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        File marker = new File(context.getFilesDir(), "profileinstaller_profileWrittenFor_lastUpdateTime.dat");
        new TaskRunner(2, new ProfileInstallerInitializer(), context).run();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4999));
        Thread.sleep(100);
        assertFalse(marker.exists());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        for (int i = 0; i < 100 && !marker.exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(marker.exists());
    }

    @Test
    public void startedJobIsFinishedWithoutReschedule() {
        JobInfoSchedulerService service = Robolectric.setupService(JobInfoSchedulerService.class);
        assertTrue(service.onStartJob(null));
        shadowOf(getMainLooper()).idle();
        assertTrue(shadowOf(service).getIsJobFinished());
        assertFalse(shadowOf(service).getIsRescheduleNeeded());
    }

    @Test
    public void sourcesAreResolvedByGetOrAtOnceAfterIt() {
        TaskCollection collection = new TaskCollection();
        TaskSource<String> early = () -> "early";
        new TaskRunner(10, collection, early).run();
        assertEquals(Set.of(early), collection.directSet);
        assertEquals(Set.of("early"), collection.get());
        new TaskRunner(10, collection, (TaskSource<String>) () -> "late").run();
        assertEquals(Set.of("early", "late"), collection.get());
    }

    @Test
    public void callbackCompletesOrFailsTheFuture() throws Exception {
        CallbackFuture future = new CallbackFuture();
        new TaskRunner(() -> log.add("ran"), new CallbackFuture.ListenableFutureListener(future)).run();
        assertEquals(List.of("ran"), log);
        assertNull(future.get());
        CallbackFuture failing = new CallbackFuture();
        IllegalStateException error = new IllegalStateException();
        new TaskRunner(() -> {
            throw error;
        }, new CallbackFuture.ListenableFutureListener(failing)).run();
        assertSame(error, assertThrows(ExecutionException.class, failing::get).getCause());
    }

    @Test
    public void onePermitRunsTheSecondActionAfterTheFirst() {
        SemaphoreRunnable limited = new SemaphoreRunnable(handed::add, 1);
        limited.execute(() -> log.add("first"));
        limited.execute(() -> log.add("second"));
        assertEquals(1, handed.size());
        handed.remove(0).run();
        handed.remove(0).run();
        assertEquals(List.of("first", "second"), log);
        assertEquals(1, limited.semaphore.availablePermits());
    }

    @Test
    public void supplierCompletesOrFailsTheSource() {
        TaskCompletionSource<Object> source = new TaskCompletionSource<>();
        new TaskRunner(20, (TaskResultSupplier) () -> "value", source).run();
        assertEquals("value", source.getTask().getResult());
        Exception error = new Exception();
        TaskCompletionSource<Object> failing = new TaskCompletionSource<>();
        new TaskRunner(20, (TaskResultSupplier) () -> {
            throw error;
        }, failing).run();
        assertSame(error, failing.getTask().getException());
    }

    @Test
    public void receivedMessageExtrasReachTheListener() {
        DefaultDataTransport transport = new DefaultDataTransport();
        transport.messages.observe(log::add);
        new TaskRunner(19, transport, new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("id", "m1")).run();
        shadowOf(getMainLooper()).idle();
        assertEquals("m1", ((Bundle) log.get(0)).getString("id"));
    }
}
