/*
 * Holds eight float axis values indexed 0 to 7. Each starts at 3.4E38F, which isValidValue treats
 * as the mark of an unset axis. setValue ignores a bad index and returns false, while getValue
 * throws for one. So setValue(8, 1f) returns false and getValue(8) raises
 * IllegalArgumentException.
 */
package mobi.zendanix.sdk.control.bean;

public class JMotionData {
	public float[] mAxisValues = new float[8];

	public JMotionData() {
		int size = mAxisValues.length;
		for (int i = 0; i < size; i++) {
			mAxisValues[i] = 3.4E38F;
		}
	}

	public static boolean isValidValueType(int valueType) {
		return valueType >= 0 && valueType < 8;
	}

	public static boolean isValidValue(float value) {
		return value != 3.4E38F;
	}

	public boolean setValue(int valueType, float value) {
		boolean ret = false;
		if (isValidValueType(valueType)) {
			mAxisValues[valueType] = value;
			ret = true;
		}

		return ret;
	}

	public float getValue(int valueType) {
		if (!isValidValueType(valueType)) {
			throw new IllegalArgumentException("not support type: " + valueType);
		}

		return mAxisValues[valueType];
	}

	@Override
	public String toString() {
		int len = 0;
		if (null != mAxisValues) {
			len = mAxisValues.length;
		}

		StringBuilder sb = new StringBuilder();
		if (len > 0) {
			// The output starts with ", " whenever there is at least one axis.
			sb.append(", ");
		}

		for (int i = 0; i < len; i++) {
			sb.append("mAxisValues[").append(i).append("]=")
					.append(mAxisValues[i]).append(" ");
		}

		return sb.toString();
	}

}
