/*
 * Marker base type for response payloads; BaseObserver limits its type parameter to it.
 */
package com.android.core.connection.base;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
