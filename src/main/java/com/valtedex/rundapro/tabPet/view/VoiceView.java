package com.valtedex.rundapro.tabPet.view;

import com.valtedex.rundapro.base.PageView;

/**
 * 语聊界面
 */
public interface VoiceView extends PageView{

}
