// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core.helper;

public class StringifyArrayList<T> extends java.util.ArrayList<T> { }
