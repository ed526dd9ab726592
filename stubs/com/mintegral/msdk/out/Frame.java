// Stand-in for the Mintegral SDK frame (a group of campaigns); the stand-in loads no frames.
package com.mintegral.msdk.out;

public class Frame {
}
