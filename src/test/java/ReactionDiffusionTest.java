import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ReactionDiffusionTest {

	/** Ends the constructor's endless loop and carries the instance out of it. */
	static class Stop extends RuntimeException {
		final Stepped sim;
		Stop(Stepped sim) { this.sim = sim; }
	}

	/** The real program, stopped once it has drawn stopAt frames; frame 1 is the initial field. */
	static class Stepped extends ReactionDiffusion {
		static int stopAt;
		int frames;
		double cornerUAfterFirstStep;

		@Override
		public void drawField() {
			super.drawField();
			frames++;
			if (frames == 2) cornerUAfterFirstStep = u[1][1];
			if (frames == stopAt) throw new Stop(this);
		}
	}

	static Stepped run(int frames) {
		Stepped.stopAt = frames;
		try {
			new Stepped();
		} catch (Stop stop) {
			stop.sim.frame.dispose();
			return stop.sim;
		}
		throw new AssertionError("the loop ended by itself");
	}

	@Test
	public void patternGrowsFromTheSeedAndIsDrawnAsGrey() {
		Stepped sim = run(300);
		int N = sim.N;
		assertEquals("Reaction Diffusion System", sim.frame.getTitle());
		// Far from the seed the field stays at u=1, v=0, wrapped edges and corners included.
		assertEquals(1.0, sim.cornerUAfterFirstStep, 1e-12);

		boolean grown = false;
		for (int row = 1; row <= N; row++) {
			for (int col = 1; col <= N; col++) {
				boolean outsideSeed = row < 118 || row > 137 || col < 118 || col > 137;
				grown |= outsideSeed && sim.v[row][col] > 0.01;
				int grey = (int) (255 * sim.v[row][col]);
				assertEquals(0xff000000 | grey << 16 | grey << 8 | grey, sim.image.getRGB(col - 1, row - 1));
			}
		}
		assertTrue("v has not spread beyond the 20x20 seed", grown);
	}

	@Test
	public void updateFieldTakesOneGrayScottStepFromOldValues() {
		Stepped sim = run(1);
		for (int row = 0; row < sim.FIELD_ROWS; row++) {
			for (int col = 0; col < sim.FIELD_COLS; col++) {
				sim.u[row][col] = 1.0;
				sim.v[row][col] = 0.0;
			}
		}
		sim.u[5][5] = 0.5;
		sim.v[5][5] = 0.25;
		sim.v[5][6] = 0.5;

		sim.updateField();

		// Cell (5,5): Du*lap(u) = 2e-5*2/1e-4 = 0.4, u*v*v = 0.03125, f*(1-u) = 0.02;
		// Dv*lap(v) = 1e-5*(0.5-1)/1e-4 = -0.05, (f+k)*v = 0.025.
		assertEquals(0.5 + 0.4 - 0.03125 + 0.02, sim.u[5][5], 1e-12);
		assertEquals(0.25 - 0.05 + 0.03125 - 0.025, sim.v[5][5], 1e-12);
		// Cell (5,6) is computed after (5,5) yet must read its old u and v:
		// Du*lap(u) = 2e-5*(0.5-1)/1e-4 = -0.1, u*v*v = 0.25; Dv*lap(v) = 1e-5*(0.25-2)/1e-4 = -0.175.
		assertEquals(1.0 - 0.1 - 0.25, sim.u[5][6], 1e-12);
		assertEquals(0.5 - 0.175 + 0.25 - 0.05, sim.v[5][6], 1e-12);
	}

	@Test
	public void updateBoundaryWrapsOppositeEdges() {
		Stepped sim = run(1);
		int N = sim.N;
		for (int row = 1; row <= N; row++) {
			for (int col = 1; col <= N; col++) {
				sim.u[row][col] = row * 1000 + col;
				sim.v[row][col] = -(row * 1000 + col);
			}
		}

		sim.updateBoundary();

		for (int i = 1; i <= N; i++) {
			for (double[][] a : new double[][][] { sim.u, sim.v }) {
				assertEquals(a[i][N], a[i][0], 0);
				assertEquals(a[i][1], a[i][N + 1], 0);
				assertEquals(a[N][i], a[0][i], 0);
				assertEquals(a[1][i], a[N + 1][i], 0);
			}
		}
	}
}
