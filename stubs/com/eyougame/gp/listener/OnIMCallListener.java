// Stand-in for the publisher SDK's live TV dialog listener.
package com.eyougame.gp.listener;

public interface OnIMCallListener {
	void onStart();

	void onLittle();

	void onClose();
}
