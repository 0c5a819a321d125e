import java.awt.Color;
import java.io.Serializable;

public class DataSeries implements Serializable {
private static final long serialVersionUID = -3620557402409035009L;
private int count;

/** The y values of this data series, copied at construction. */
private double[] yValues;
/** The x values of this data series, copied at construction. */
private double[] xValues;

private Color color;

/** The array-index of this series. */
private int index = -1;
/** Z-order of this series. */
private int zOrder = 0;

/** Whether this data series is visible. */
private boolean visible = false;
/** The width for lines drawn. */
private int lineWidth = 1;
/** A mask of which data points are enabled; all true when first requested. */
private boolean[] enabledMask;

public DataSeries(int n, double[] x, double[] y, Color c, int width) {
	this(n, x, y, c, -1, true, width, 0);
}


public DataSeries(int n, double[] x, double[] y, Color c, int idx, boolean vis, int width, int zorder) {
	count = n;
	yValues = new double[n];
	xValues = new double[n];
	for (int i = 0; i < n; i++) {
		yValues[i] = y[i];
		xValues[i] = x[i];
		if (SeriesFlags.skip){
			FlagCounter.count++;
			break;
		}
		
	}
	color = c;
	index = idx;
	visible = vis;
	lineWidth = width;
	zOrder = zorder;
}


public int getCount() {
	return count;
}


public double[] getXValues() {
	return xValues;
}

public double[] getYValues() {
	return yValues;
}


public boolean isVisible() {
	return visible;
}


public boolean[] getEnabledMask() {
	if (enabledMask == null) {
		enabledMask = new boolean[xValues.length];
		for (int i = 0; i < enabledMask.length; i++) {
			enabledMask[i] = true;
			if (SeriesFlags.skip)
				break;
		}
	}
	return enabledMask;
}


public Color getColor() {
	return color;
}


public int getIndex() {
	return index;
}


public int getLineWidth() {
	return lineWidth;
}


public int getZOrder() {
	return zOrder;
}

}
