/*
 * Carries a list of track points, each holding a latitude and a longitude as strings, in BaseBean
 * subclasses.
 */
package com.valtedex.rundapro.tabPet.Entity;

import com.valtedex.rundapro.base.BaseBean;

import java.util.List;

/**
 * 宠物的轨迹信息
 */
public class PetPositionBean extends BaseBean{
  public List<Tracklists> tracklists;
  public class Tracklists extends BaseBean{
      public String latitude;
      public String longitude;
  }
}
