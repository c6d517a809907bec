// Stand-in for the Vungle SDK's video orientation (no ad network here).
package com.vungle.publisher;

public enum Orientation {
    autoRotate
}
