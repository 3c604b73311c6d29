// Stand-in for the publisher SDK's listener for the service switches.
package com.eyougame.gp.listener;

public interface OnActiveListener {
	void onSuccess(boolean isFBshow, boolean isMorePayShow, boolean isFbEffectShow, boolean isEvalShow, boolean isShowTv);
}
