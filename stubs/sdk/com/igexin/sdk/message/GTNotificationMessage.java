// Stand-in for the Getui push SDK: a shown notification (nothing shows one here).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
