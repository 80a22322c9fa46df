/*
 * AWT canvas that shows one image, given through setDeviceGif and repainted on each change.
 */
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Image;

class DeviceCanvas extends Canvas {

  public DeviceCanvas() {
  }

  public void setDeviceGif(Image gif) {
    device_image = gif;
    repaint();
  }

  public void paint(Graphics g) {
    if (device_image != null) {
      // The two-pixel offset leaves a margin, and a null observer means partly loaded images don't
      // trigger later redraws.
      g.drawImage(device_image, 2, 2, null);
    }
  }

  private Image           device_image         = null;
  
}
