/*
 * Feedback-screen callbacks: the shared request states plus one string payload.
 */
package com.valtedex.rundapro.tabMy.IView;

/**
 * 软件反馈
 */

public interface BackView extends BaseView {
	public void showBean(String data);
}
