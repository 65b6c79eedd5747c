/*
 * A question starts from a random true equation and a random Category; one of that category's
 * cached Bases turns it into a false equation. question and answer hold one figure code per cell,
 * while sticks holds the positions now filled. Touches go through find and toggle, which keep the
 * sticks within the category's removed and added counts, report each accepted change and judge the
 * equation once the counts are exact. Drawing and hit-testing share the slot geometry, so both
 * need load to have set cell first.
 */
package cn.com.jalrenia.tuotuo.baihuocai;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.view.MotionEvent;

import cn.com.jalrenia.tuotuo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * 摆火柴题目：用火柴摆出的算式 A+B=C 或 A-B=C 不成立，按提示（Category）拿走、添加或移动一两根火柴使它成立。
 * 每个格子是一个图形（Form）；level 3 及以上用两位数，以下用一位数。
 * 点一根火柴拿走它，点一个空位放上一根；移动就是先拿走再放下，也可以把火柴拖到空位上。
 * handler消息：0 答对，1 答错，3 点击。
 */
public class Figure {
	private static final int TOP = 5;
	/** 每类题要拿走、添加的火柴数，顺序同Category */
	private static final int[][] NEED = {{1, 0}, {2, 0}, {0, 1}, {0, 2}, {1, 1}, {2, 2}};
	/**
	 * Filled lazily by bases(), one list per Category, shared by all Figures.
	 */
	private static final Map<Category, List<Base>> bases = new EnumMap<Category, List<Base>>(Category.class);

	static Bitmap stickV;
	static Bitmap stickH;
	/** 格子宽，格子高是它的两倍 */
	static int cell;

	private final ExView view;
	private final int level;
	private final Handler handler;
	private final Random random = new Random();
	private final Paint empty = new Paint();

	Category category;
	/** 题目和答案的图形，一格一个 */
	int[] question;
	int[] answer;
	/** 现在摆着的火柴：sticks[格][位置] */
	boolean[][] sticks;
	private boolean solved;
	private boolean showing;
	private int[] down;

	/**
	 * 按界面宽度加载火柴图片：9个格子占宽度减40
	 */
	public static void load(Resources res, int width) {
		// E.g. width 760 gives (760-40)/9 = 80, so a stick is max(80/6,2) = 13 by 80 pixels; the
		// floor of 8 applies on very narrow widths.
		cell = Math.max((width - 40) / 9, 8);
		Bitmap b = BitmapFactory.decodeResource(res, R.drawable.bhc_stick);
		stickV = Bitmap.createScaledBitmap(b, Math.max(cell / 6, 2), cell, true);
		Matrix m = new Matrix();
		m.postRotate(90);
		stickH = Bitmap.createBitmap(stickV, 0, 0, stickV.getWidth(), stickV.getHeight(), m, true);
	}

	public Figure(ExView view, int level, Handler handler) {
		this.view = view;
		this.level = level;
		this.handler = handler;
		empty.setColor(Color.argb(60, 255, 255, 255));
		nextQuestion();
	}

	/**
	 * 题目类型，0~5，即Category的序号
	 */
	public int getIndex() {
		return category.ordinal();
	}

	public void nextQuestion() {
		int max = level >= 3 ? 100 : 10;
		while (true) {
			int a = random.nextInt(max);
			int b = random.nextInt(max);
			boolean plus = random.nextBoolean();
			int c = plus ? a + b : a - b;
			// The result must stay in range: 3-5 = -2, or 60+70 = 130 at level 3, makes the loop
			// draw again.
			if (c < 0 || c >= max) {
				continue;
			}
			int[] right = glyphs(a + (plus ? "+" : "-") + b + "=" + c);
			Category cat = Category.values()[random.nextInt(NEED.length)];
			// Copied before shuffling so the cached list keeps its order for other callers.
			List<Base> list = new ArrayList<Base>(bases(cat));
			Collections.shuffle(list, random);
			for (Base base : list) {
				int[] q = apply(right, base.fan());
				// Only a well-formed false equation becomes a question; null (not an equation) and
				// TRUE are rejected, and if no base fits, the loop draws new numbers.
				if (q != null && Boolean.FALSE.equals(parse(q))) {
					category = cat;
					question = q;
					answer = right;
					reset();
					return;
				}
			}
		}
	}

	public void reset() {
		// toSticks makes a fresh array, so every stick the player moved is discarded.
		sticks = toSticks(question);
		solved = false;
		showing = false;
		view.invalidate();
	}

	public void showResult() {
		sticks = toSticks(answer);
		showing = true;
		view.invalidate();
	}

	public void onDraw(Canvas canvas) {
		float left = left();
		for (int i = 0; i < sticks.length; i++) {
			for (int p = 0; p < 10; p++) {
				if (sticks[i][p]) {
					canvas.drawBitmap(horizontal(p) ? stickH : stickV, null, slot(left, i, p), null);
				} else if (touchable(i, p)) {
					canvas.drawRect(slot(left, i, p), empty);
				}
			}
		}
	}

	/**
	 * 点火柴或空位，或把火柴拖到空位。返回true表示已答对。
	 */
	public boolean onTouchEvent(MotionEvent event) {
		// Once solved, or while the answer is shown, touches are ignored.
		if (solved || showing) {
			return solved;
		}
		int[] at = find(event.getX(), event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			down = at;
		} else if (event.getAction() == MotionEvent.ACTION_UP && down != null && at != null) {
			// A press and release on one slot toggles it. On two slots it is a drag: a removal at
			// down, then a placement at at, and the placement is tried only if the removal was
			// accepted.
			if (down[0] == at[0] && down[1] == at[1]) {
				toggle(at);
			} else if (sticks[down[0]][down[1]] && !sticks[at[0]][at[1]] && toggle(down)) {
				toggle(at);
			}
			down = null;
		}
		return solved;
	}

	/**
	 * 拿走或放上一根火柴，超出提示允许的根数时不动。够了根数就判断对错。
	 */
	private boolean toggle(int[] at) {
		sticks[at[0]][at[1]] = !sticks[at[0]][at[1]];
		int[] moved = moved();
		int[] need = NEED[category.ordinal()];
		boolean move = category == Category.MOVE_ONE || category == Category.MOVE_TWO;
		// The flip is undone if it breaks the limits: more removed or added than NEED allows, or,
		// for move categories, more added than removed, so a stick must be picked up before one is
		// put down.
		if (moved[0] > need[0] || moved[1] > need[1] || (move && moved[1] > moved[0])) {
			sticks[at[0]][at[1]] = !sticks[at[0]][at[1]];
			return false;
		}
		handler.sendEmptyMessage(3);
		// Counts are relative to the question, so putting a stick back where it was undoes its
		// removal; e.g. MOVE_ONE {1,1} is judged after one pickup and one placement.
		if (moved[0] == need[0] && moved[1] == need[1]) {
			int[] now = new int[sticks.length];
			for (int i = 0; i < now.length; i++) {
				// figureAt gives -1 for a shape that is no figure, and parse then returns null,
				// which counts as wrong; any true equation counts, not only answer.
				now[i] = figureAt(i);
			}
			Boolean right = parse(now);
			solved = right != null && right;
			handler.sendEmptyMessage(solved ? 0 : 1);
		}
		view.invalidate();
		return true;
	}

	/**
	 * 和题目相比拿走了几根、添加了几根
	 */
	private int[] moved() {
		int[] moved = new int[2];
		for (int i = 0; i < sticks.length; i++) {
			for (int p = 0; p < 10; p++) {
				boolean was = Form.getDataSet(question[i]).contains(p);
				if (was && !sticks[i][p]) {
					moved[0]++;
				} else if (!was && sticks[i][p]) {
					moved[1]++;
				}
			}
		}
		return moved;
	}

	private int figureAt(int i) {
		Set<Integer> set = new LinkedHashSet<Integer>();
		for (int p = 0; p < 10; p++) {
			if (sticks[i][p]) {
				set.add(p);
			}
		}
		return Form.getFigure(set);
	}

	/**
	 * 算式是否成立：数、加减号、数、等号、数；多位数不能以0开头。不是这样的算式返回null。
	 */
	static Boolean parse(int[] figures) {
		List<Integer> numbers = new ArrayList<Integer>();
		List<Integer> signs = new ArrayList<Integer>();
		int i = 0;
		while (i < figures.length) {
			int start = i;
			int n = 0;
			while (i < figures.length && figures[i] >= 0 && figures[i] <= 9) {
				n = n * 10 + figures[i++];
			}
			// A number needs at least one digit, and a multi-digit number may not start with 0,
			// e.g. [0,5,...] gives null.
			if (i == start || (i - start > 1 && figures[start] == 0)) {
				return null;
			}
			numbers.add(n);
			if (i < figures.length) {
				signs.add(figures[i++]);
			}
		}
		// [1,2,10,3,12,1,5] reads 12+3=15: three numbers, signs PLUS then EQUAL, so TRUE. A
		// trailing sign, as in 3+5=, leaves two numbers and gives null.
		if (numbers.size() != 3 || signs.size() != 2 || signs.get(1) != Form.EQUAL
				|| (signs.get(0) != Form.PLUS && signs.get(0) != Form.MINUS)) {
			return null;
		}
		int c = signs.get(0) == Form.PLUS ? numbers.get(0) + numbers.get(1) : numbers.get(0) - numbers.get(1);
		return c == numbers.get(2);
	}

	/**
	 * 把每个变化用到不同的格子上：格子的图形等于变化的原图形时换成结果图形。用不上返回null。
	 */
	private int[] apply(int[] figures, Base base) {
		int[] result = figures.clone();
		boolean[] used = new boolean[figures.length];
		for (Change c : base.getList()) {
			List<Integer> cells = new ArrayList<Integer>();
			for (int i = 0; i < figures.length; i++) {
				// Cells are matched by their original figure and each cell takes at most one
				// change, e.g. change 5->9 on [3,10,5,12,8] gives [3,10,9,12,8]; among several
				// matching cells one is picked at random.
				if (!used[i] && figures[i] == c.getOrgin()) {
					cells.add(i);
				}
			}
			if (cells.isEmpty()) {
				return null;
			}
			int i = cells.get(random.nextInt(cells.size()));
			used[i] = true;
			result[i] = c.getResult();
		}
		return result;
	}

	/**
	 * 一类题的所有答案变化：一个或两个变化，拿走和添加的火柴数合起来等于这类题要的根数，最多变一个运算符。
	 */
	static synchronized List<Base> bases(Category category) {
		List<Base> list = bases.get(category);
		if (list != null) {
			return list;
		}
		int[] need = NEED[category.ordinal()];
		List<Change> changes = new ArrayList<Change>();
		// Changes are ordered pairs of different codes 0 to 11 that are both digits or both signs:
		// 90 digit pairs plus + to - and back, 92 in all. EQUAL never changes.
		for (int x = 0; x <= Form.MINUS; x++) {
			for (int y = 0; y <= Form.MINUS; y++) {
				if (x != y && (x > 9) == (y > 9)) {
					changes.add(new Change(x, y));
				}
			}
		}
		Set<Base> found = new LinkedHashSet<Base>();
		for (Change c1 : changes) {
			// The sizes of Distinction.get in each direction are matched against NEED's removed
			// and added counts.
			int r1 = Distinction.get(c1.getOrgin(), c1.getResult()).size();
			int a1 = Distinction.get(c1.getResult(), c1.getOrgin()).size();
			if (r1 == need[0] && a1 == need[1]) {
				found.add(new Base(c1));
			}
			for (Change c2 : changes) {
				// Pairs include c1 with itself and both orders; the LinkedHashSet drops repeats by
				// Base's equals and keeps first-found order.
				Base two = new Base(new Base(c1), new Base(c2));
				if (r1 + Distinction.get(c2.getOrgin(), c2.getResult()).size() == need[0]
						&& a1 + Distinction.get(c2.getResult(), c2.getOrgin()).size() == need[1]
						&& two.isGood()) {
					found.add(two);
				}
			}
		}
		list = new ArrayList<Base>(found);
		bases.put(category, list);
		return list;
	}

	private static int[] glyphs(String equation) {
		int[] figures = new int[equation.length()];
		for (int i = 0; i < figures.length; i++) {
			char ch = equation.charAt(i);
			figures[i] = ch == '+' ? Form.PLUS : ch == '-' ? Form.MINUS : ch == '=' ? Form.EQUAL : ch - '0';
		}
		return figures;
	}

	private static boolean[][] toSticks(int[] figures) {
		boolean[][] s = new boolean[figures.length][10];
		for (int i = 0; i < figures.length; i++) {
			for (int p : Form.getDataSet(figures[i])) {
				s[i][p] = true;
			}
		}
		return s;
	}

	/**
	 * 数字格可放0~6号位置，运算符格可放6、7号，等号不能动
	 */
	private boolean touchable(int i, int p) {
		// Cell kinds never change, since bases only swap digits with digits and + with -, so
		// answer gives each cell's kind for the question too; the equals sign is fixed.
		if (answer[i] == Form.EQUAL) {
			return false;
		}
		return answer[i] > 9 ? p == 6 || p == 7 : p <= 6;
	}

	private static boolean horizontal(int p) {
		return p == 0 || p == 3 || p == 6 || p == 8 || p == 9;
	}

	private float left() {
		// Centres the row, e.g. a view width of 800 with 8 cells of 80 starts at (800-640)/2 = 80;
		// a row wider than the view starts at 0.
		return Math.max(0, (view.getWidth() - sticks.length * cell) / 2f);
	}

	RectF slot(int i, int p) {
		return slot(left(), i, p);
	}

	private static RectF slot(float left, int i, int p) {
		float x = left + i * cell;
		// With cell 80: pad 10, thickness about 13.3, bars 60 long. The top bar is at y 15, the
		// middle at 85, the bottom at 155 and the equals bars at 65 and 105. Upper uprights run 15
		// to 85, lower ones 85 to 155, and the plus upright 55 to 115.
		float pad = cell / 8f;
		float t = Math.max(cell / 6f, 2);
		float h = cell - 2 * pad;
		float v = cell - pad;
		float[] line;
		switch (p) {
		case 0: line = new float[] {x + pad, TOP + pad}; break;
		case 3: line = new float[] {x + pad, TOP + 2 * cell - pad}; break;
		case 6: line = new float[] {x + pad, TOP + cell}; break;
		case 8: line = new float[] {x + pad, TOP + cell - cell / 4f}; break;
		case 9: line = new float[] {x + pad, TOP + cell + cell / 4f}; break;
		case 5: return new RectF(x + pad - t / 2, TOP + pad, x + pad + t / 2, TOP + pad + v);
		case 1: return new RectF(x + cell - pad - t / 2, TOP + pad, x + cell - pad + t / 2, TOP + pad + v);
		case 4: return new RectF(x + pad - t / 2, TOP + cell, x + pad + t / 2, TOP + cell + v);
		case 2: return new RectF(x + cell - pad - t / 2, TOP + cell, x + cell - pad + t / 2, TOP + cell + v);
		default: return new RectF(x + cell / 2f - t / 2, TOP + cell - h / 2, x + cell / 2f + t / 2, TOP + cell + h / 2);
		}
		return new RectF(line[0], line[1] - t / 2, line[0] + h, line[1] + t / 2);
	}

	/**
	 * 触点最近的可放火柴的位置（离它不超过四分之一格），没有返回null
	 */
	private int[] find(float x, float y) {
		float left = left();
		int[] best = null;
		// Only slots within a quarter cell count (20 pixels when cell is 80). Distance is 0 inside
		// a slot, and on a tie the first slot found wins.
		float bestDistance = cell / 4f;
		for (int i = 0; i < sticks.length; i++) {
			for (int p = 0; p < 10; p++) {
				if (!touchable(i, p)) {
					continue;
				}
				RectF r = slot(left, i, p);
				float dx = Math.max(0, Math.max(r.left - x, x - r.right));
				float dy = Math.max(0, Math.max(r.top - y, y - r.bottom));
				float d = (float) Math.sqrt(dx * dx + dy * dy);
				if (d < bestDistance) {
					bestDistance = d;
					best = new int[] {i, p};
				}
			}
		}
		return best;
	}
}
