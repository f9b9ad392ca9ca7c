// Stand-in for Cloth Config's ConfigEntryBuilder: one Field is builder and entry.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {

	public Field<Boolean> startBooleanToggle(Component label, boolean value) {
		return new Field<>(label, value);
	}

	/**
	 * The options are ignored here, whereas Cloth Config's selector cycles through them.
	 */
	public <T> Field<T> startSelector(Component label, T[] options, T value) {
		return new Field<>(label, value);
	}

	public Field<Integer> startAlphaColorField(Component label, int value) {
		return new Field<>(label, value);
	}

	public <E extends Enum<E>> Field<E> startEnumSelector(Component label, Class<E> type, E value) {
		return new Field<>(label, value);
	}

	public Field<Float> startFloatField(Component label, float value) {
		return new Field<>(label, value);
	}

	@SuppressWarnings("rawtypes")
	public static class Field<T> {

		public final Component label;
		public T value;
		Component tooltip;
		private Consumer<T> saveConsumer;
		private Function<Enum, Component> enumNameProvider;

		Field(Component label, T value) {
			this.label = label;
			this.value = value;
		}

		/**
		 * The default is ignored here, whereas Cloth Config keeps it for the entry's reset button.
		 */
		public Field<T> setDefaultValue(T value) {
			return this;
		}

		/** Not enforced: a typed value reaches the save consumer as it is. */
		public Field<T> setMin(T min) {
			return this;
		}

		public Field<T> setMax(T max) {
			return this;
		}

		public Field<T> setTooltip(Component tooltip) {
			this.tooltip = tooltip;
			return this;
		}

		public Field<T> setSaveConsumer(Consumer<T> saveConsumer) {
			this.saveConsumer = saveConsumer;
			return this;
		}

		public Field<T> setEnumNameProvider(Function<Enum, Component> enumNameProvider) {
			this.enumNameProvider = enumNameProvider;
			return this;
		}

		public Field<T> build() {
			return this;
		}

		String valueText() {
			return enumNameProvider != null ? enumNameProvider.apply((Enum<?>) value).getString() : String.valueOf(value);
		}

		void save() {
			saveConsumer.accept(value);
		}
	}
}
