// Stand-in for the Tencent GDT ad SDK: why no ad came. The placeholders never fail, so nothing
// makes one.
package com.qq.e.comm.util;

public class AdError {
}
