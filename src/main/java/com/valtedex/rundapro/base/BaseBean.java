package com.valtedex.rundapro.base;

import java.io.Serializable;

/**
 * Base Model
 */
public class BaseBean implements Serializable {

}
