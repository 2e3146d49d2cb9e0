// Stand-in for Unity's host class (UnityPlayer of the Unity Android player).
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Unity's host class (UnityPlayer of the Unity Android player). The host sets
 * currentActivity; UnitySendMessage keeps each message as {object, method, parameter} in messages
 * and prints it, so that a run can read what the Unity scene would receive.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public static void UnitySendMessage(String gameObject, String method, String parameter) {
        messages.add(new String[]{gameObject, method, parameter});
        System.out.println("Unity <- " + gameObject + "." + method + "(" + parameter + ")");
    }
}
