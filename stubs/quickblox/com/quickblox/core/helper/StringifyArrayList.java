// Stand-in for the QuickBlox Android SDK, which can't be had here.
package com.quickblox.core.helper;

import java.util.ArrayList;

public class StringifyArrayList<T> extends ArrayList<T> {
}
