/*
 * Presenter for VoiceView that adds nothing to BasePresenter.
 */
package com.valtedex.rundapro.tabPet.presenter;

import com.valtedex.rundapro.base.BasePresenter;
import com.valtedex.rundapro.tabPet.view.VoiceView;

public class PetInfoPresenter extends BasePresenter<VoiceView> {
}
