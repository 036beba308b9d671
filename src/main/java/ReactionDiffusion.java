import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class ReactionDiffusion {

	//Screen
	JFrame frame;
	JPanel panel;

	BufferedImage image;
	Graphics fg, bg;

	int screenW, screenH;

    final int N = 256;
	/**
	 * Arrays carry one ghost cell on each side; cells 1..N are the field, and rows and columns 0
	 * and N+1 hold wrapped copies for the stencil.
	 */
	final int FIELD_ROWS = N + 2, FIELD_COLS = N + 2;
	final int CELL_SIZE = 1;

	int[][] fieldU = new int[FIELD_ROWS][FIELD_COLS];
	int[][] fieldV = new int[FIELD_ROWS][FIELD_COLS];

	double[][] u = new double[FIELD_ROWS][FIELD_COLS];
	double[][] v = new double[FIELD_ROWS][FIELD_COLS];

	double dt =1.0;
	double h =0.01;
	/**
	 * Du/h2 = 0.2 and Dv/h2 = 0.1 per unit dt, within the 0.25 limit of explicit Euler for a 2D
	 * five-point Laplacian; raising dt or D, or lowering h, can make the field blow up.
	 */
	double h2 = h*h;
    double Du = 0.00002;
	double Dv = 0.00001;
	double f = 0.04;
	double k = 0.06;

	int seedSize = 20;
    double seedU = 0.5;
	double seedV = 0.25;







	public void initScreen() {
		screenW = N;
		screenH = N;

		frame = new JFrame();
		frame.setTitle("Reaction Diffusion System");
		frame.setBounds(200, 200, screenW, screenH);
		frame.setResizable(false);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		Container cont = frame.getContentPane();
		cont.setLayout(new FlowLayout(FlowLayout.CENTER, 0, 0));

		panel = new JPanel();
		panel.setPreferredSize(new Dimension(screenW, screenH));

		cont.add(panel);

		frame.pack();
		frame.setVisible(true);

		panel.setPreferredSize(new Dimension(screenW, screenH));
		frame.pack();

		// createImage needs a displayable panel, hence after setVisible.
		image = (BufferedImage) panel.createImage(screenW, screenH);
		fg = panel.getGraphics();
		bg = image.getGraphics();
	}

	/**
	 * Clear u and v to zero
	 */
	void clearField() {
		for (int row = 1; row <= N; row ++) {
			for (int col = 1; col <= N; col ++) {
	            u[row][col] = 0.0;
	            v[row][col] = 0.0;
			}
		}
	}

	/**
	 * Set the initial condition of the field
	 */
	void setInitialCondition() {
		for (int row = 1; row <= N; row ++) {
			for (int col = 1; col <= N; col ++) {
	            u[row][col] = 1.0;
	            v[row][col] = 0.0;
			}
		}

        // Add a square of v to the center
		for (int i = 0; i < seedSize; i++) {
			for (int j = 0; j < seedSize; j++) {
				double r = Math.random()*0.1;
				
		        // With N=256 and seedSize=20, the square covers rows and columns 118..137, inside
		        // 1..N.
		        u[i+N/2 - seedSize/2][j+N/2 - seedSize/2] = seedU + r;
	            v[i+N/2 - seedSize/2][j+N/2 - seedSize/2] = seedV + r;
			}
		}
	}

	/**
	 * Set the boundary of the field so that opposite edges wrap around (periodic boundary)
	 */
	void updateBoundary() {

        // Corners are skipped because the stencil never reads them.
        for (int i = 1; i <= N; i++) {
			u[i][0] = u[i][N];
			u[i][N+1] = u[i][1];
			u[0][i] = u[N][i];
			u[N+1][i] = u[1][i];
			
			v[i][0] = v[i][N];
			v[i][N+1] = v[i][1];
			v[0][i] = v[N][i];
			v[N+1][i] = v[1][i];
        }

	}

	/**
	 * Update the field of u and v by one explicit time step of the reaction-diffusion equations
	 */
	public void updateField() {

        // New values go to separate arrays so every cell in this step reads only old neighbours.
        double[][] u1 = new double [FIELD_ROWS][FIELD_COLS];
        double[][] v1 = new double [FIELD_ROWS][FIELD_COLS];

        for(int i=1; i<=N; i++) {
            for(int j=1; j<=N; j++) {
                double laplacian_u = (u[i+1][j] + u[i][j+1] + u[i-1][j] + u[i][j-1] - 4*u[i][j])/h2;
                double laplacian_v = (v[i+1][j] + v[i][j+1] + v[i-1][j] + v[i][j-1] - 4*v[i][j])/h2;
                // Gray-Scott terms: f feeds u toward 1, and f+k removes v.
                double dudt = Du*laplacian_u - u[i][j]*v[i][j]*v[i][j] + f*(1-u[i][j]);
                double dvdt = Dv*laplacian_v + u[i][j]*v[i][j]*v[i][j] - (f+k)*v[i][j];

                u1[i][j] = u[i][j] + dt*dudt;
                v1[i][j] = v[i][j] + dt*dvdt;
            }
        }

        // Copy the content of u1 and v1 to u and v
        for(int i=1; i<=N; i++) {
            for(int j=1; j<=N; j++) {
                u[i][j] = u1[i][j];
                v[i][j] = v1[i][j];
            }
        }

        for(int i=1; i <= N; i++) {
			for(int j=1; j <= N; j++) {
				fieldU[i][j] = (int) u[i][j];
                fieldV[i][j] = (int) v[i][j];
			}
		}
	}

	/**
	 * Draw u and v to the image
	 */
	public void drawField() {
		
		for(int row=1; row <= N; row++) {
			for(int col=1; col <= N; col++) {

				fieldU[row][col] = (int) (255*u[row][col]);
                fieldV[row][col] = (int) (255*v[row][col]);
			}
		}

		// Display the content of the field in bg which is the hidden image/buffer
		for(int row=1; row <= N; row++) {
			for(int col=1; col <= N; col++) {
				
				int pixV = fieldV[row][col] & 0xff;
				// Only v sets the pixel colour, the same byte in red, green and blue.
				int vRgb = 0xff000000 + (pixV << 16) + (pixV << 8) + pixV ;
				for (int i = 0; i < CELL_SIZE; i++) {
					for (int j = 0; j < CELL_SIZE; j++) {
						image.setRGB( (col-1) * CELL_SIZE + j, (row-1) * CELL_SIZE + i, vRgb);
					}
				}
			}

		}


		fg.drawImage(image, 0, 0, panel);	
	}

	public ReactionDiffusion(){
		initScreen();	
        clearField();
		setInitialCondition();
		// Fill the ghost cells before the first step too, so it also reads wrapped values.
		updateBoundary();

		drawField();

		// Runs forever, so the constructor never returns.
		while(true){
            updateField();
			// Ghost cells are refreshed after each step, so the next updateField reads wrapped
			// values.
			updateBoundary();
			drawField();
        }
	}

	public static void main(String[] args) {
		new ReactionDiffusion();
	}
}
