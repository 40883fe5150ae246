/*
 * STAND-IN. It stands in for the sound device and the video codec the file previewer would play
 * an audio or video stream with: playing sound is a device's work and decoding video a codec's,
 * which this build has not. It holds the opened stream until stopped, and shows and sounds
 * nothing.
 */
package unnamed;

import java.io.IOException;

public class StreamPlayer {
    private final MediaReader stream;

    public StreamPlayer(MediaReader stream) {
        this.stream = stream;
    }

    public void play() {
    }

    public void stop() throws IOException {
        stream.close();
    }
}
