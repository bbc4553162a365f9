/*
 * A slider that maps its 0..1 position onto whole numbers from min to max, relabels itself through
 * the label function and passes each changed number to onChange. After a user change it ignores
 * server values until the server echoes that change, so an older server value cannot snap it back.
 */
package com.cytevia.advanced_hoppers.client;

import java.util.function.IntConsumer;
import java.util.function.IntFunction;

import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public class ValueSlider extends AbstractSliderButton {
	private final int min;
	private final int max;
	private final IntFunction<Component> label;
	private final IntConsumer onChange;
	private int current;
	private int pending = -1;

	public ValueSlider(int x, int y, int width, int min, int max, int initial, IntFunction<Component> label, IntConsumer onChange) {
		super(x, y, width, 20, label.apply(initial), max == min ? 0 : (double) (initial - min) / (max - min));
		this.min = min;
		this.max = max;
		this.label = label;
		this.onChange = onChange;
		this.current = initial;
	}

	private int valueOf(double position) {
		// Rounds to the nearest step: with min 0, max 10 and position 0.34, 3.4 rounds to 3.
		return Mth.clamp(min + (int) Math.round(position * (max - min)), min, max);
	}

	@Override
	protected void updateMessage() {
		setMessage(label.apply(valueOf(value)));
	}

	@Override
	protected void applyValue() {
		int next = valueOf(value);
		if (next != current) {
			current = next;
			pending = next;
			onChange.accept(next);
		}
	}

	public void sync(int serverValue) {
		if (pending != -1) {
			if (serverValue == pending) {
				pending = -1;
			}
			return;
		}
		if (serverValue != current) {
			current = Mth.clamp(serverValue, min, max);
			value = max == min ? 0 : (double) (current - min) / (max - min);
			updateMessage();
		}
	}
}
