/*
 * STAND-IN. It stands in for the sound device and the video codec the file previewer would play
 * an audio or video stream with: playing sound is a device's work and decoding video a codec's,
 * which this build has not. It holds the opened stream and whether it plays, and shows and
 * sounds nothing.
 */
package unnamed;

import java.io.IOException;

public class StreamPlayer {
    private final MediaReader stream;
    public boolean playing;

    public StreamPlayer(MediaReader stream) {
        this.stream = stream;
    }

    public void play() {
        playing = true;
    }

    public void stop() throws IOException {
        playing = false;
        stream.close();
    }
}
