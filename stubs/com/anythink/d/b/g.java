// Stand-in for the ad SDK's extra information on a splash ad's dismissal.
package com.anythink.d.b;

public class g {
}
