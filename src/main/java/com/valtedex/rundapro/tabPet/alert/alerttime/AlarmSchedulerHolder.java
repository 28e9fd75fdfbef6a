/*
 * Static slot for one shared AlarmScheduler, null until some caller assigns it.
 */
package com.valtedex.rundapro.tabPet.alert.alerttime;

public class AlarmSchedulerHolder {
	public static AlarmScheduler instance;
}
