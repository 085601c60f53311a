/*
 * Supplies the schedulers callers use for background work and for delivering results to the UI.
 */
package com.cydanix.commons.scheduler;

import rx.Scheduler;

public interface SchedulerProvider {

    Scheduler io();

    Scheduler main();
}
