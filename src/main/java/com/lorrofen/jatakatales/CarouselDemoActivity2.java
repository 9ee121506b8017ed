/*
 * Sets up the inherited carousel screen for animals, with their two topic arrays, raw story file
 * and highlighted second category button.
 */
package com.lorrofen.jatakatales;

/**
 * Carousel screen of the animal stories.
 */
public class CarouselDemoActivity2 extends CarouselDemoActivity {
    public CarouselDemoActivity2() {
        topicArray1 = R.array.animals_array1;
        topicArray2 = R.array.animals_array2;
        dataFile = R.raw.animals;
        highlightedButton = R.id.btnCategory2;
    }
}
