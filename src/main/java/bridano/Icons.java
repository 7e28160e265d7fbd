package bridano;

import java.io.IOException;
import javax.microedition.lcdui.Image;

// The art is missing: /icons.png is a blank placeholder strip.
final class Icons {

    /**
     * Square icons side by side, so icon n starts at x = n times the strip height. The strip is
     * loaded again on every call.
     */
    static Image get(int paramIndex) {
        try {
            Image strip = Image.createImage("/icons.png");
            int size = strip.getHeight();
            return Image.createImage(strip, paramIndex * size, 0, size, size, 0);
        } catch (IOException e) {
            throw new RuntimeException(e.getMessage());
        }
    }
}
