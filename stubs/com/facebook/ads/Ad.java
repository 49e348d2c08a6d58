// Stand-in for the Facebook Audience Network SDK's Ad: what its callbacks hand back.
package com.facebook.ads;

public interface Ad {
}
