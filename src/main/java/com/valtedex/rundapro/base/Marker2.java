package com.valtedex.rundapro.base;

/**
 * 标记接口
 */
public interface Marker2 {
}
