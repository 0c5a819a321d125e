/*
 * Runs an applet as a standalone program by acting as its stub: the constructor wires the stub,
 * adds the applet, then runs init and start before packing and showing the frame. Parameters come
 * from the given table, and both code and document base are the location the applet's class was
 * loaded from.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.net.URL;
import java.util.Hashtable;

/**
 * Frame that holds an applet and runs it as a program, answering its
 * parameters from the settings.
 */
public class AppletFrame extends Frame implements AppletStub {
  private Hashtable params;
  private Applet applet;

  public AppletFrame(Hashtable params, Applet applet, EventFilter filter) {
    this.params = params;
    this.applet = applet;
    applet.setStub(this);
    add(applet);
    // Creates the native peers before init, so the applet and anything it builds in init already
    // have peers.
    addNotify();
    applet.init();
    applet.start();
    pack();
    addWindowListener(filter);
    setVisible(true);
  }

  public boolean isActive() {
    return isShowing();
  }

  public URL getDocumentBase() {
    return getCodeBase();
  }

  public URL getCodeBase() {
    return applet.getClass().getProtectionDomain().getCodeSource().getLocation();
  }

  public String getParameter(String name) {
    // A name not in the table gives null; a value that isn't a String throws ClassCastException.
    return (String) params.get(name);
  }

  public AppletContext getAppletContext() {
    return null;
  }

  public void appletResize(int width, int height) {
    applet.setSize(width, height);
    pack();
  }
}
