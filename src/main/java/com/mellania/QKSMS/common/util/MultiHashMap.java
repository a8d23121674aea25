package com.mellania.QKSMS.common.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiHashMap<K, V> extends HashMap<K, List<V>>{
  /**
   * Capacity is only a sizing hint; the map grows as keys are added.
   */
  public MultiHashMap(int initialCapacity) {
    super(initialCapacity);
  }
  
  // Copies each value list so the clone does not share lists with this map
  @Override
  public MultiHashMap clone() {
    MultiHashMap<K, V> copy = new MultiHashMap<K, V>(size());
    for (Map.Entry<K, List<V>> entry : entrySet()) {
      // A key mapped to a null list makes this throw NullPointerException.
      copy.put(entry.getKey(), new ArrayList<V>(entry.getValue()));
    } 
    return copy;
  }
}
