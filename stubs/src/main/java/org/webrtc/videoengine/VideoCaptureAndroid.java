// Stand-in for WebRTC's org.webrtc.videoengine.VideoCaptureAndroid camera capturer (used as a type only).
package org.webrtc.videoengine;

public class VideoCaptureAndroid {
}
