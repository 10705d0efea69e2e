// Stand-in for the Getui push SDK: the result of a push command (nothing sends one here).
package com.igexin.sdk.message;

public class GTCmdMessage {
}
