// Stand-in for the Tencent GDT ad SDK: the data behind one ad view.
package com.qq.e.comm.pi;

public interface AdData {
    boolean equalsAdData(AdData other);
}
