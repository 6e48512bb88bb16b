package glstub;

import android.opengl.GLSurfaceView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Stand-in for the device's OpenGL ES 1 driver and for GLSurfaceView's GL thread, which a host
 * without EGL (Robolectric) never runs. It hands a renderer a GL10 that is also a GL11, calls
 * onSurfaceCreated and onSurfaceChanged, then onDrawFrame frame after frame. It draws no pixels: it
 * keeps the modelview, projection and texture matrix stacks (so that glGetFloatv reads real
 * matrices), gives out texture names and counts draw calls; every other call does nothing.
 */
public class GLStandIn implements InvocationHandler {
	public final GL11 gl;
	private final GLSurfaceView.Renderer renderer;
	private final Deque<float[]>[] stacks;
	private int mode = 0;
	private int nextName = 1;
	public int drawCalls = 0;

	@SuppressWarnings("unchecked")
	public GLStandIn(GLSurfaceView.Renderer renderer) {
		this.renderer = renderer;
		stacks = new Deque[3];
		for (int i = 0; i < 3; i++) {
			stacks[i] = new ArrayDeque<float[]>();
			stacks[i].push(identity());
		}
		gl = (GL11) Proxy.newProxyInstance(GLStandIn.class.getClassLoader(),
				new Class<?>[] { GL10.class, GL11.class }, this);
	}

	/** What the GL thread does when the surface appears: create, then size it. */
	public void start(int width, int height) {
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, width, height);
	}

	/** What the GL thread does each vsync. */
	public void frames(int count) {
		for (int i = 0; i < count; i++) renderer.onDrawFrame(gl);
	}

	private static float[] identity() {
		float[] m = new float[16];
		m[0] = m[5] = m[10] = m[15] = 1;
		return m;
	}

	/** Current matrix times m, both column by column. */
	private void multiply(float[] m) {
		float[] c = stacks[mode].peek();
		float[] r = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++)
				for (int k = 0; k < 4; k++)
					r[col * 4 + row] += c[k * 4 + row] * m[col * 4 + k];
		System.arraycopy(r, 0, c, 0, 16);
	}

	private static float f(Object o) {
		return ((Number) o).floatValue();
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] a) {
		String name = method.getName();
		float[] m;
		switch (name) {
		case "glMatrixMode":
			int which = (Integer) a[0];
			mode = which == GL10.GL_PROJECTION ? 1 : which == GL10.GL_TEXTURE ? 2 : 0;
			break;
		case "glLoadIdentity":
			System.arraycopy(identity(), 0, stacks[mode].peek(), 0, 16);
			break;
		case "glPushMatrix":
			// Has no depth limit, unlike GL, which reports a stack overflow past its maximum
			// depth.
			stacks[mode].push(stacks[mode].peek().clone());
			break;
		case "glPopMatrix":
			if (stacks[mode].size() > 1) stacks[mode].pop();
			break;
		case "glTranslatef":
			m = identity();
			m[12] = f(a[0]);
			m[13] = f(a[1]);
			m[14] = f(a[2]);
			multiply(m);
			break;
		case "glScalef":
			m = identity();
			m[0] = f(a[0]);
			m[5] = f(a[1]);
			m[10] = f(a[2]);
			multiply(m);
			break;
		case "glRotatef":
			multiply(rotation(f(a[0]), f(a[1]), f(a[2]), f(a[3])));
			break;
		case "glMultMatrixf":
		case "glLoadMatrixf":
			m = new float[16];
			if (a[0] instanceof float[]) System.arraycopy((float[]) a[0], (Integer) a[1], m, 0, 16);
			else ((FloatBuffer) a[0]).duplicate().get(m);
			if (name.equals("glLoadMatrixf")) System.arraycopy(m, 0, stacks[mode].peek(), 0, 16);
			else multiply(m);
			break;
		case "glFrustumf":
		case "glOrthof":
			multiply(projection(name.equals("glFrustumf"), f(a[0]), f(a[1]), f(a[2]), f(a[3]), f(a[4]), f(a[5])));
			break;
		case "glGetFloatv":
			int pname = (Integer) a[0];
			// Any other pname reads the modelview matrix, where a GL driver returns the state
			// asked for.
			int stack = pname == GL11.GL_PROJECTION_MATRIX ? 1 : pname == GL11.GL_TEXTURE_MATRIX ? 2 : 0;
			if (a[1] instanceof float[]) System.arraycopy(stacks[stack].peek(), 0, (float[]) a[1], (Integer) a[2], 16);
			else ((FloatBuffer) a[1]).duplicate().put(stacks[stack].peek());
			break;
		case "glGenTextures":
		case "glGenBuffers":
			int[] names = (int[]) a[1];
			for (int i = 0; i < (Integer) a[0]; i++) names[(Integer) a[2] + i] = nextName++;
			break;
		case "glDrawArrays":
		case "glDrawElements":
			drawCalls++;
			break;
		case "hashCode":
			return System.identityHashCode(proxy);
		case "equals":
			return proxy == a[0];
		case "toString":
			return "GLStandIn";
		default:
			break;
		}
		// Every other call answers false, 0 or null, unlike a driver. glGetError always gives
		// GL_NO_ERROR here.
		Class<?> type = method.getReturnType();
		if (type == boolean.class) return false;
		if (type == int.class) return 0;
		if (type == float.class) return 0f;
		return null;
	}

	private static float[] rotation(float angle, float x, float y, float z) {
		float len = (float) Math.sqrt(x * x + y * y + z * z);
		float[] m = identity();
		if (len == 0) return m;
		x /= len;
		y /= len;
		z /= len;
		double rad = Math.toRadians(angle);
		float c = (float) Math.cos(rad), s = (float) Math.sin(rad), nc = 1 - c;
		m[0] = x * x * nc + c;
		m[1] = y * x * nc + z * s;
		m[2] = x * z * nc - y * s;
		m[4] = x * y * nc - z * s;
		m[5] = y * y * nc + c;
		m[6] = y * z * nc + x * s;
		m[8] = x * z * nc + y * s;
		m[9] = y * z * nc - x * s;
		m[10] = z * z * nc + c;
		return m;
	}

	private static float[] projection(boolean perspective, float l, float r, float b, float t, float n, float f) {
		float[] m = new float[16];
		if (perspective) {
			m[0] = 2 * n / (r - l);
			m[5] = 2 * n / (t - b);
			m[8] = (r + l) / (r - l);
			m[9] = (t + b) / (t - b);
			m[10] = -(f + n) / (f - n);
			m[11] = -1;
			m[14] = -2 * f * n / (f - n);
		} else {
			m[0] = 2 / (r - l);
			m[5] = 2 / (t - b);
			m[10] = -2 / (f - n);
			m[12] = -(r + l) / (r - l);
			m[13] = -(t + b) / (t - b);
			m[14] = -(f + n) / (f - n);
			m[15] = 1;
		}
		return m;
	}
}
