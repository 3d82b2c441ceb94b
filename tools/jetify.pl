#!/usr/bin/perl
# jetify.pl CLASS...: rewrites the android.support class names in the constant pool of each class file to their
# AndroidX names, as the Android Gradle plugin's Jetifier does for libraries still built against the support library
use strict; use warnings;
my @map = (
  ['android/support/annotation/', 'androidx/annotation/'],
  ['android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'],
  ['android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'],
  ['android/support/v4/content/ContextCompat', 'androidx/core/content/ContextCompat'],
  ['android/support/v4/view/animation/FastOutSlowInInterpolator', 'androidx/interpolator/view/animation/FastOutSlowInInterpolator'],
  ['android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'],
  ['android/support/v4/view/', 'androidx/core/view/'],
  ['android/support/v4/widget/NestedScrollView', 'androidx/core/widget/NestedScrollView'],
  ['android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'],
);
for my $f (@ARGV) {
  open my $in, '<:raw', $f or die "$f: $!"; local $/; my $b = <$in>; close $in;
  my $out = substr($b, 0, 10); my $p = 10; my $n = unpack('n', substr($b, 8, 2)); my $changed = 0;
  for (my $i = 1; $i < $n; $i++) {
    my $tag = ord(substr($b, $p, 1));
    if ($tag == 1) {
      my $len = unpack('n', substr($b, $p + 1, 2)); my $s = substr($b, $p + 3, $len);
      for my $m (@map) { my ($from, $to) = @$m; $changed += ($s =~ s/\Q$from\E/$to/g) }
      $out .= chr(1) . pack('n', length $s) . $s; $p += 3 + $len; next;
    }
    my $size = {3=>4, 4=>4, 5=>8, 6=>8, 7=>2, 8=>2, 9=>4, 10=>4, 11=>4, 12=>4, 15=>3, 16=>2, 17=>4, 18=>4, 19=>2, 20=>2}->{$tag};
    die "$f: unknown constant tag $tag" unless defined $size;
    $out .= substr($b, $p, 1 + $size); $p += 1 + $size;
    $i++ if $tag == 5 || $tag == 6;
  }
  next unless $changed;
  $out .= substr($b, $p);
  open my $o, '>:raw', $f or die; print $o $out; close $o;
}
